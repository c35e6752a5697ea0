package com.renvodor.app.models.instagram.story;

/** An entry of "viewers"; same keys as StoryUser. */
public class Viewer extends StoryUser {
}
