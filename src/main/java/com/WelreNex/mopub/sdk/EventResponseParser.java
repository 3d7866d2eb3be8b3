/*
 * SAX handler for event responses: each r element's s and i attributes become status and info, and
 * a pc element sets the page-complete flag. buildResult uses the three-argument ParseResult
 * constructor, with info in the last position.
 */
package com.WelreNex.mopub.sdk;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX based parser for the log event response messages.
 */
public class EventResponseParser extends DefaultHandler {
	private String status;
	private String info;
	private boolean pageComplete;

	public final ParseResult buildResult() {
		return new ParseResult(status, "", info);
	}

	public final boolean isPageComplete() {
		return pageComplete;
	}

	@Override
	public void startElement(String uri, String name, String qname,
			Attributes attrs) throws SAXException {
		String qnameLocal = qname != null ? qname.trim() : "";
		String nameLocal = name != null ? name.trim() : "";
		// Prefers the local name and falls back to the qualified name, so namespace-aware and
		// plain parsers both match.
		String path = nameLocal.length() > 0 ? nameLocal : qnameLocal;

		if (path.equals("r")) {
			status = attrs.getValue("s");
			info = attrs.getValue("i");
			// Both attributes are required; a missing one aborts parsing, and a later r overwrites
			// earlier values.
			if (status == null || info == null) {
				throw new SAXException("<LogEventParser><1>, Invalid Response");
			}
		} else if (path.equals("pc")) {
			pageComplete = true;
		}
	}

	@Override
	public void endElement(String uri, String name, String qname) {
	}
}
