/*
 * Carries the access data for one live stream: an auth code, a price type, live and child ids, a
 * status and a list of media entries, each behind plain getters and setters.
 */
package cn.braletor.ott.livebean;

import java.util.List;

public class LiveUrlBean {
	private String authCode;
	/**
	 * Boxed Integers stay null until set, so unboxing one to int before a null check throws.
	 */
	private Integer priceType;
	private Integer liveId;
	private Integer childId;
	private Integer liveStatus;
	private List<LiveUrlMediaBean>  media;
	public String getAuthCode() {
		return this.authCode;
	}
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public Integer getPriceType() {
		return this.priceType;
	}
	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}
	public Integer getLiveId() {
		return this.liveId;
	}
	public void setLiveId(Integer liveId) {
		this.liveId = liveId;
	}
	public Integer getChildId() {
		return this.childId;
	}
	public void setChildId(Integer childId) {
		this.childId = childId;
	}
	public Integer getLiveStatus() {
		return this.liveStatus;
	}
	public void setLiveStatus(Integer liveStatus) {
		this.liveStatus = liveStatus;
	}
	public List<LiveUrlMediaBean> getMedia() {
		// Returns the stored list itself, so changes through it show up in this bean.
		return this.media;
	}
	public void setMedia(List<LiveUrlMediaBean> media) {
		this.media = media;
	}
	
	
	
	
}
