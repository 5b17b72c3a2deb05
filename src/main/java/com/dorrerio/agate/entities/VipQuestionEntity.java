/*
 * Holds one question and its answer as two strings, both null until set.
 */
package com.dorrerio.agate.entities;

public class VipQuestionEntity {

    /**
     * answer :
     * qustion :
     */

    private String answer;
    private String qustion;

    public String getAnswer() {
        return answer;
    }

    public String getQustion() {
        return qustion;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQustion(String qustion) {
        this.qustion = qustion;
    }
}
