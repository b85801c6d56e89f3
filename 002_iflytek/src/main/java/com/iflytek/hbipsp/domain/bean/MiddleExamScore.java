/*
 * Holds sixteen String values of an exam score record and carries them between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order into the sixteen-argument constructor, so the write order,
 * the read order and the parameter order must stay aligned. Getters expose each field, and nothing
 * changes the fields after construction.
 */
package com.iflytek.hbipsp.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiddleExamScore implements Parcelable {

	public String getId() {
		return id;
	}

	public String getZw() {
		return zw;
	}

	public String getType() {
		return type;
	}

	public String getTo() {
		return to;
	}

	public String getName() {
		return name;
	}

	public String getRn() {
		return rn;
	}

	public String getCn() {
		return cn;
	}

	public String getMt() {
		return mt;
	}

	public String getEn() {
		return en;
	}

	public String getPl() {
		return pl;
	}

	public String getHs() {
		return hs;
	}

	public String getPs() {
		return ps;
	}

	public String getCm() {
		return cm;
	}

	public String getSp() {
		return sp;
	}

	public String getEp() {
		return ep;
	}

	public String getCa() {
		return ca;
	}

	private String id;
	private String zw;
	private String type;
	private String to;
	private String name;
	private String rn;
	private String cn;
	private String mt;
	private String en;
	private String pl;
	private String hs;
	private String ps;
	private String cm;
	private String sp;
	private String ep;
	private String ca;

	/**
	 * Leaves every field null; writeToParcel then writes sixteen null strings, which
	 * createFromParcel reads back as null.
	 */
	public MiddleExamScore() {
		super();
	}

	/**
	 * The parameter order matches the read order in createFromParcel; because every parameter is a
	 * String, swapping two here would silently swap those values after a round trip.
	 */
	public MiddleExamScore(String id, String zw, String type, String to,
			String name, String rn, String cn, String mt, String en,
			String pl, String hs, String ps, String cm, String sp, String ep,
			String ca) {
		super();
		this.id = id;
		this.zw = zw;
		this.type = type;
		this.to = to;
		this.name = name;
		this.rn = rn;
		this.cn = cn;
		this.mt = mt;
		this.en = en;
		this.pl = pl;
		this.hs = hs;
		this.ps = ps;
		this.cm = cm;
		this.sp = sp;
		this.ep = ep;
		this.ca = ca;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes is the wire format, with id first and ca sixteenth; a new field must
		// go at the same position here and in createFromParcel.
		dest.writeString(id);
		dest.writeString(zw);
		dest.writeString(type);
		dest.writeString(to);
		dest.writeString(name);
		dest.writeString(rn);
		dest.writeString(cn);
		dest.writeString(mt);
		dest.writeString(en);
		dest.writeString(pl);
		dest.writeString(hs);
		dest.writeString(ps);
		dest.writeString(cm);
		dest.writeString(sp);
		dest.writeString(ep);
		dest.writeString(ca);
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<MiddleExamScore> CREATOR = new Creator<MiddleExamScore>() {

		@Override
		public MiddleExamScore[] newArray(int size) {
			return new MiddleExamScore[size];
		}

		@Override
		public MiddleExamScore createFromParcel(Parcel source) {
			String id = source.readString();
			String zw = source.readString();
			String type = source.readString();
			String to = source.readString();
			String name = source.readString();
			String rn = source.readString();
			String cn = source.readString();
			String mt = source.readString();
			String en = source.readString();
			String pl = source.readString();
			String hs = source.readString();
			String ps = source.readString();
			String cm = source.readString();
			String sp = source.readString();
			String ep = source.readString();
			String ca = source.readString();
			return new MiddleExamScore(id, zw, type, to, name, rn, cn, mt, en,
					pl, hs, ps, cm, sp, ep, ca);
		}
	};

}
