/*
 * A city choice with id, name, coordinates and distance. The boxed types let each number be null.
 */
package com.belbeto.member.match.entity;

public class MatchCityBean {
    public String cityId;
    public String name;
    public Double regionLat;
    public Double regionLng;
    public Integer distance;
}
