package com.renvodor.app.models.instagram.media;

/** An entry of "likers"; same keys as User. */
public class Liker extends User {
}
