/*
 * Holds the three strings a MyAdapter row shows, plus a url. The parse tasks set only the fields a
 * row needs and leave the others null.
 */
package Adapter;

public class TextItem {
	private String text1;
	private String text2;
	private String text3;
	private String url;

	public TextItem(String text1, String text2,String text3,String url) {
		this.text1 = text1;
		this.text2 = text2;
		this.text3=text3;
		this.url=url;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public void setUrl(String url) {
		this.url=url;
	}

	public String getUrl() {
		return url;
	}
	}
