/*
 * Maps one review from XML, ignoring unknown elements. Every field is optional.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
public class Review {

    @Element(name = "date", required = false)
    public long date;

    @Element(name = "username", required = false)
    public String userName;

    @Element(name = "comment", required = false)
    public String comment;

    // Filled from overall_rating, the only rating a review carries here.
    @Element(name = "overall_rating", required = false)
    public int rating;

}
