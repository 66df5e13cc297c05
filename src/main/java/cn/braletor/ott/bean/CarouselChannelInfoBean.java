/*
 * Plain holder pairing a station's code and name with its carousel channel and program lists; each
 * field stays null until its setter runs.
 */
package cn.braletor.ott.bean;

import java.util.List;

public class CarouselChannelInfoBean {

	private String cpCode;//电视台的编号
	private String cpName;// 电视台的名称
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through the
	 * getter.
	 */
	private List<CarouselChannelBean> channelList;
	private List<CarouselProgramBean> programList;

	public String getCpCode() {
		return cpCode;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public List<CarouselChannelBean> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<CarouselChannelBean> channelList) {
		this.channelList = channelList;
	}

	public List<CarouselProgramBean> getProgramList() {
		return programList;
	}

	public void setProgramList(List<CarouselProgramBean> programList) {
		this.programList = programList;
	}

}
