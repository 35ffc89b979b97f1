/*
 * Holds one task entry: ids, title, content, target and completed counts, and an availability
 * status. That status drives both the button text and whether the entry counts as selected.
 * getCompleteText turns the status into a localized string and isSelect tests the same status, so
 * both must change together if the status codes change.
 */
package com.milavia.valvilix.beans;

import android.content.Context;

import com.dc6.live.R;

public class TaskCenterBean {

    private int availableStatus;
    private int compeleted;
    private int completedAmount;
    private String content;
    private int id;
    private int missionTarget;
    private String title;

    public int getAvailableStatus() {
        return availableStatus;
    }

    public int getCompeleted() {
        return compeleted;
    }

    public int getCompletedAmount() {
        return completedAmount;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }


    /**
     * Looks up the string resource for status 0, 1 or 2; any other value, such as 3, leaves the
     * result as the empty string. The Context is used only for the resource lookup.
     */
    public String getCompleteText(Context context){
        String text ="";
        switch (availableStatus){
            case 0:
                text = context.getString(R.string.undone);
                break;
            case 1:
                text = context.getString(R.string.receive);
                break;
            case 2:
                text= context.getString(R.string.already_received);
                break;
        }

        return text;
    }

    /**
     * True exactly for status 1, the case that getCompleteText labels with R.string.receive.
     */
    public boolean isSelect(){

        return availableStatus == 1;
    }

    public int getMissionTarget() {
        return missionTarget;
    }

    public String getTitle() {
        return title;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setCompeleted(int compeleted) {
        this.compeleted = compeleted;
    }

    public void setCompletedAmount(int completedAmount) {
        this.completedAmount = completedAmount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMissionTarget(int missionTarget) {
        this.missionTarget = missionTarget;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
