/*
 * Holds three performance totals as doubles: total, self and agent. It has setters and getters
 * only, and nothing here computes one value from the others or checks that they add up.
 */
package com.milavia.valvilix.beans;

public class PerformanceBean {
    private double totalPerformance;
    private double selfPerformance;
    private double agentPerformance;

    public void setSelfPerformance(double selfPerformance) {
        this.selfPerformance = selfPerformance;
    }

    public void setTotalPerformance(double totalPerformance) {
        this.totalPerformance = totalPerformance;
    }

    public double getTotalPerformance() {
        return totalPerformance;
    }

    public double getSelfPerformance() {
        return selfPerformance;
    }

    public void setAgentPerformance(double agentPerformance) {
        this.agentPerformance = agentPerformance;
    }

    public double getAgentPerformance() {
        return agentPerformance;
    }
}
