/*
 * Holds the user's province, city and county ids as ints; an id that was never set stays 0 and
 * cannot be told apart from a real id of 0.
 */
package cn.braletor.ott.bean;

/**
 * 用户所在地区：省、市、县的 id
 */
public class AreaBean {
    private int provinceId;
    private int cityId;
    private int countyId;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }
}
