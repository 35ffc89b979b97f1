package com.milavia.baselibrary.widgets.richTextView.model;

/**
 * A name that a RichTextView shows in its topic colour.
 */
public class TopicModel {

    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
