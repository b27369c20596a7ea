/*
 * Describes a news channel (cloud id, display name and numeric kind flags) and supplies the fixed
 * channel list. getReprotTypes builds a fresh list on each call, and DownloadService picks entries
 * by index, so list order is part of the contract.
 */
package com.quatato.duanzi.phone.entity;

import com.quatato.duanzi.phone.viewpage.PublicObject;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsType extends PublicObject implements Serializable {

	private static final long serialVersionUID = -3530797665655776366L;
	private String name;
	private String id;
	public int type = 0;
	public int from = 0;
	public int orderid = 0;
	public String createdAt;
	public String updatedAt;
	public String table;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Index order matters because download uses positions 1, 2, 4, 5 and 6. The type field picks
	 * the parser there: 2 uses the article parser, 3 the recommended parser, and any other value
	 * the relaxed parser.
	 */
	public static ArrayList<NewsType> getReprotTypes() {
		ArrayList<NewsType> reporttypes = new ArrayList<NewsType>();
		NewsType rep = new NewsType();
		rep.setId("-102");
		rep.setName("内涵段子");
		rep.type = 1;
		rep.from = 1;
		reporttypes.add(rep);

		rep = new NewsType();
		rep.setId("S1426236075742");
		rep.setName("轻松一刻");
		reporttypes.add(rep);

		rep = new NewsType();
		rep.setId("S1426233520789"); 
		rep.setName("今日之声");
		reporttypes.add(rep);

		rep = new NewsType();
		rep.setId("S1426233520789");
		rep.setName("搞笑段子");
		rep.type = 1;
		reporttypes.add(rep);

		rep = new NewsType();
		rep.setId("T1427878984398");
		rep.setName("推荐");
		rep.type = 3;
		reporttypes.add(rep);

		rep = new NewsType();
		rep.setId("T1348647909107");
		rep.setName("头条");
		rep.type = 2;
		reporttypes.add(rep);

		rep = new NewsType();
		rep.setId("T1348648517839");
		rep.setName("娱乐");
		rep.type = 2;
		reporttypes.add(rep);

		return reporttypes;
	}
}
