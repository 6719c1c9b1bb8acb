/*
 * Holds the id and key children of the login response element; other children are ignored because
 * strict is false.
 */
package com.selrarel.bestbikingroads.session.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Response {

    @Element(name = "id")
    public int id;

    @Element(name = "key")
    public String key;
}
