/*
 * A mutable pair of strings, question and answer, which are set only through the two setters and
 * start as null.
 */
package com.obnotro.generalscience;

/** One entry of a lesson or highlight list: its title ("q") and its one-line answer. */
public class Quetions {
    private String question;
    private String answer;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
