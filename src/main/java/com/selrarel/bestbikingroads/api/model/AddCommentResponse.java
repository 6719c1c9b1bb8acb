/*
 * Maps an XML reply with root xml whose optional comment element is parsed into a Comment.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class AddCommentResponse {

    @Element(name = "comment", required = false)
    public Comment comment;

}
