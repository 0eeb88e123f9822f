/*
 * Two pairs of alias accessors map both feeds' key names onto the same two fields, so whichever
 * setter the parser calls, getImageUrl and getUrl give the result.
 */
package com.drarodor.cloud2.activity.bean;

/**
 * One picture of a home's banner: the hospital home names its fields imageUrl and link, the area
 * homes attachmentPath and href; both open url.
 */
public class BannerBean {
	/**
	 * url has no setter of its own; it is filled only through setLink or setHref, and whichever of
	 * them is called last wins.
	 */
	private String imageUrl, url, title;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAttachmentPath() {
		return imageUrl;
	}

	public void setAttachmentPath(String attachmentPath) {
		this.imageUrl = attachmentPath;
	}

	public String getLink() {
		return url;
	}

	public void setLink(String link) {
		this.url = link;
	}

	public String getHref() {
		return url;
	}

	public void setHref(String href) {
		this.url = href;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
