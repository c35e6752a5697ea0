package com.renvodor.app.models.instagram.searchresult.hashtag;

import com.renvodor.app.models.instagram.media.MediaItem;

/** An entry of "ranked_items"; same keys as a feed item. */
public class RankedItem extends MediaItem {
}
