/*
 * Holds one user's profile (height, age, sex, measurement unit) and targets for weight and fat as
 * a Serializable bean with unchecked getters and setters. The constants give the codes the int
 * fields are meant to hold, but nothing here enforces them, so any int is accepted.
 */
package com.jalbetec.scale.model;

import java.io.Serializable;

/**
 * User
 */
public class MUser implements Serializable {

    public final static int TYPE_NORAML = 0;
    public final static int TYPE_SPORT = 1;
    public static int BOY = 0;
    public static int GIRL = 1;
    /**
     * Unit codes are distinct single bits: 1, 2, 4 and 8.
     */
    public final static int UNIT_KG = 0X01;
    public final static int UNIT_LB = 0X02;
    public final static int UNIT_HALF_KG = 0X04;
    public final static int UNIT_ST = 0X08;

    /**
     * The user's height
     */
    protected int height;

    /**
     * The user's age
     */
    protected int age;

    /**
     * The universal human gender of the user
     */
    protected int sex;

    /**
     * The measurement unit: UNIT_KG, UNIT_LB, UNIT_HALF_KG or UNIT_ST
     */
    protected int unit;

    /**
     * Goal values change only through their setters; both constructors leave them at 0.0f.
     */
    protected float goalWeight;

    protected float goalFat;

    public int getAge() {
        return this.age;
    }

    public float getGoalFat() {
        return this.goalFat;
    }

    public float getGoalWeight() {
        return this.goalWeight;
    }

    public int getHeight() {
        return this.height;
    }

    public int getSex() {
        return this.sex;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGoalFat(float goalFat) {
        this.goalFat = goalFat;
    }

    public void setGoalWeight(float goalWeight) {
        this.goalWeight = goalWeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }


    public MUser() {
    }

    /**
     * Sets the four profile fields; goalWeight and goalFat stay 0.0f until set.
     */
    public MUser(int height, int age, int sex, int unit) {
        this.height = height;
        this.age = age;
        this.sex = sex;
        this.unit = unit;
    }

    /**
     * Prints only the four profile fields, so goalWeight and goalFat never appear in the output.
     */
    @Override
    public String toString() {
        return "MUser{" +
                "height=" + height +
                ", age=" + age +
                ", sex=" + sex +
                ", unit=" + unit +
                '}';
    }
}
