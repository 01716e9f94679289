/*
 * Carries the results of one weighing as a Serializable bean: the measured weight,
 * body-composition figures in float or int form, and the unit, raw weight, resistance, type,
 * gender, age and height tied to the reading. Every field is protected, with a plain getter and
 * setter and no validation, so an unset value reads as 0 or 0.0f. Nothing here computes one value
 * from another; each is stored exactly as its setter received it.
 */
package com.jalbetec.scale.model;

import java.io.Serializable;

public class MWeight implements Serializable {

    protected float weight;

    protected float bmi;

    protected float fat;

    protected float subFat;

    protected float visFat;

    protected float water;

    protected int bmr;

    protected int bodyAge;

    protected float muscle;

    protected float protein;

    protected float bone;

    protected int score;

    protected int unit;
    
    /**
     * Kept as an int beside the float weight; this class never converts between the two, so
     * callers must set both when both are needed.
     */
    protected int rawWeight;
    
  
    protected float resistance;
    
    protected int type;
    

    /**
     * Gender, age and height are stored on the reading itself and do not refer to any MUser
     * instance.
     */
    protected int gender;    
    

    protected int age;     

    protected int height;  
    
	public int getAge() {
		return age;
	}

	public float getBmi() {
		return bmi;
	}

	public int getBmr() {
		return bmr;
	}

	public int getBodyAge() {
		return bodyAge;
	}

	public float getBone() {
		return bone;
	}

	public float getFat() {
		return fat;
	}


	public int getGender() {
		return gender;
	}

	public int getHeight() {
		return height;
	}

	public float getMuscle() {
		return muscle;
	}

	public float getProtein() {
		return protein;
	}

	public int getRawWeight() {
		return rawWeight;
	}

	public float getResistance() {
		return resistance;
	}

	public int getScore() {
		return score;
	}

	public float getSubFat() {
		return subFat;
	}

	public int getType() {
		return type;
	}

	public int getUnit() {
		return unit;
	}

	public float getVisFat() {
		return visFat;
	}

	public float getWater() {
		return water;
	}

	public float getWeight() {
		return weight;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public void setBmr(int bmr) {
		this.bmr = bmr;
	}

	public void setBodyAge(int bodyAge) {
		this.bodyAge = bodyAge;
	}

	public void setBone(float bone) {
		this.bone = bone;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}


	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	public void setProtein(float protein) {
		this.protein = protein;
	}

	public void setRawWeight(int rawWeight) {
		this.rawWeight = rawWeight;
	}

	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSubFat(float subFat) {
		this.subFat = subFat;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public void setVisFat(float visFat) {
		this.visFat = visFat;
	}

	public void setWater(float water) {
		this.water = water;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	/**
	 * Lists weight through score only; unit, rawWeight, resistance, type, gender, age and height
	 * are left out, so two readings with equal text can still differ in those fields.
	 */
	@Override
	public String toString() {		
		return "MWeight{" +
				"weight=" + weight +
				", bmi=" + bmi +
				", fat=" + fat +
				", subFat=" + subFat +
				", visFat=" + visFat +
				", water=" + water +
				", bmr=" + bmr +
				", bodyAge=" + bodyAge +
				", muscle=" + muscle +
				", protein=" + protein +
				", bone=" + bone +
				", score=" + score + 
				'}';
	}
	
}
