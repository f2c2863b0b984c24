package com.example.kuailv.bean;

/**
 * A province, city or district of the region picker; regions sort and compare by id.
 */
public class CityBean implements Comparable<CityBean> {

    private int id;
    private String name;
    /** Only enabled regions can be picked */
    private boolean enable = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int compareTo(CityBean another) {
        // Integer.compare cannot overflow near the int limits, as a subtraction could.
        return Integer.compare(id, another.id);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash use only the id, to match compareTo. Name and enable are ignored,
        // so two regions with one id count as one in a set.
        return o instanceof CityBean && ((CityBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
