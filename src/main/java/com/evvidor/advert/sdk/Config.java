/*
 * Global static settings: init fills the identifiers and sets isInited, and two fixed URL
 * templates carry double-underscore placeholder tokens.
 */
package com.evvidor.advert.sdk;

/**
 * 本类介绍: 全局配置
 */

public class Config {
    public static String hid, chnid, projid, appId, version, mac, uniqueLogo, tid, cityid, ip, provid, countryid;
    /**
     * Set by init; splashImageFinish waits on it before sending splash reports.
     */
    public static boolean isInited;
    public static final String ADMASTER = "http://v.admaster.com.cn/i/a100902,b2202349,c2,i0,m202,8a3,8b2,0a__OS__,0d__AndroidID__,n__MAC__,o__OPENUDID__,z__IDFA__,r__TERM__,f__IP__,t__TS__,h";
    public static final String MIAOZHEN = "http://g.dtv.cn.miaozhen.com/x/k=4008358&p=2i3hs&ns=__IP__&nx=__LAB__&sn=__SN__&ni=__IESID__&m1=__ANDROIDID1__&m1a=__ANDROIDID__&m4=__AAID__&m6=__MAC1__&m6a=__MAC__&macr=__MACR__&rt=2&nd=__DRA__&nn=__APP__&ng=__CTREF__&nc=__VID__&nt=__TIME__&rfm=__RFM__&tdt=__TDT__&tdr=__TDR__&pro=n&vv=1&tvrm=__TRANSID__&o=";
}
