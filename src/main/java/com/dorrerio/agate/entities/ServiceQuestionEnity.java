package com.dorrerio.agate.entities;

/**
 * A help-centre question and answer; choosed is the row's expanded state.
 */
public class ServiceQuestionEnity {
    private String question;
    private String answer;
    private boolean choosed;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
