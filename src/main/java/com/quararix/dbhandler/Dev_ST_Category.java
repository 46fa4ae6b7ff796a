/*
 * Holds one row of the song table as a plain record: an int id, a text detail and a link, filled
 * by the three-argument constructor or the setters and read back through the getters.
 */
package com.quararix.dbhandler;

public class Dev_ST_Category  {

	int id;
	String detail;
	String url;

	public Dev_ST_Category() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setdetail(String detail) {
		this.detail = detail;
	}

	public String getdetail() {
		return this.detail;
	}

	public void setlink(String url) {
		this.url = url;
	}

	public String getlink() {
		return this.url;
	}

	public Dev_ST_Category(int _id, String _detail, String url) {

		this.id = _id;
		this.detail = _detail;
		this.url = url;
	}
}
