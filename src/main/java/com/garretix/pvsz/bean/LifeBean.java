/*
 * Read-only holder for a model's life values. current against total gives how full its bar is; for
 * example, 20 of 100 is a fifth.
 */
package com.garretix.pvsz.bean;

/**
 * Unity 发来的模型信息：名字、阵营（僵尸或植物）、当前值和最大值
 */
public class LifeBean {
    private String name;
    private String type;
    private int current;
    private int total;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
