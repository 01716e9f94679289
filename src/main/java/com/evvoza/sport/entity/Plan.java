package com.evvoza.sport.entity;

/**
 * greenDAO entity of table PLAN (see gen/PlanDao): a plan stored as text under its id.
 */
public class Plan {
    private long planId;
    private String plan;

    public Plan(long planId, String plan) {
        this.planId = planId;
        this.plan = plan;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
