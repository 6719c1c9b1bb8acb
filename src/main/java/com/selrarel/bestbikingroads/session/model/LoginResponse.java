/*
 * Maps the XML login reply, an xml root wrapping one response element, onto a Response; unknown
 * elements are ignored because strict is false.
 */
package com.selrarel.bestbikingroads.session.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <xml>
 * <response>
 * <id>0</id>
 * <key></key>
 * </response>
 * </xml>
 */
@Root(name = "xml", strict = false)
public class LoginResponse {

    @Element(name = "response")
    public Response response;

}
