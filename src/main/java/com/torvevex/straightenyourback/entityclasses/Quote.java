/*
 * Quote is a plain record holding an id, a text and an author, with only constructors, getters and
 * setters.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Quote {

    private Long id;
    private String Text;
    private String Author;

    public Quote() {
    }

    /**
     * Only the id is set; the text and author remain null.
     */
    public Quote(Long id) {
        this.id = id;
    }

    public Quote(Long id, String Text, String Author) {
        this.id = id;
        this.Text = Text;
        this.Author = Author;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

}
