package Adapter;

/**
 * Holds up to three display strings plus a link; any of them may be null, and callers use which
 * field is set to mark the row kind.
 */
public class TextItem {
	private String string1;
	private String string2;
	private String string3;
	private String url;

	public TextItem(String text1, String text2,String text3,String url) {
		this.string1 = text1;
		this.string2 = text2;
		this.string3=text3;
		this.url=url;
	}

	public String getText1() {
		return string1;
	}

	public void setText1(String text1) {
		this.string1 = text1;
	}

	public String getText2() {
		return string2;
	}

	public void setText2(String text2) {
		this.string2 = text2;
	}

	public String getText3() {
		return string3;
	}

	public void setText3(String text3) {
		this.string3 = text3;
	}

	public void setUrl(String url) {
		this.url=url;
	}

	public String getUrl() {
		return url;
	}
	}
