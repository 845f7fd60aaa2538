/*
 * Pairs a comment with the book it is on, each filled by Gson through the field names.
 */
package com.telvetec.breas.mvvm.model.bean.comment;

/** A comment with the comic it is on. */
public class CommentDetails {
    private Comment comment;
    private Book book;

    public Comment getComment() { return comment; }
    public Book getBook() { return book; }

    public static class Book {
        private String id;
        private String title;
        /**
         * The book's own like flag, kept apart from the comment's isLike and writable in place.
         */
        private int isLike;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public int getIsLike() { return isLike; }
        public void setIsLike(int like) { isLike = like; }
    }
}
