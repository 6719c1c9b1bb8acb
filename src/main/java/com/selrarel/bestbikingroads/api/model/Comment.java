/*
 * Maps a comment element, of which only the id is read, and keeps it as a string.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;

public class Comment {

    @Element(name = "id", required = false)
    public String id;

}
