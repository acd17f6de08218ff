/*
 * Plain data holder for one item: title, media, text, link, spot, coordinates kept as strings, two
 * dates, an optional qId, an id and an extra photo. Each constructor fills a different subset, and
 * any field it skips stays null, or 0 for id, until a setter is called.
 */
package com.raltaza.belediyem.classmanager;

public class ProjectObject {
	private String title, video, photo, content, link, spot;
	private String latitude, longitude;
	private String qId;
	private String date;
	private String eventdate;
	/**
	 * Set only by the int-first constructor or setId; every other constructor leaves it at 0.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	private String otherphoto;
	/**
	 * Sets only title, video, photo and content; link stays null, unlike the five-argument form.
	 */
	public ProjectObject(String title, String video, String photo, String content) {
		super();
		this.title = title;
		this.video = video;
		this.photo = photo;
		this.content = content;
	}

	/**
	 * The only constructor that takes qId; it comes first and link comes before video, so
	 * arguments must follow this parameter order, not the field order.
	 */
	public ProjectObject(String qId, String title,String link, String video, String spot, String latitude, String longitude,
			String photo, String content, String date, String eventdate,String otherphoto) {
		super();
		this.title = title;
		this.video = video;
		this.photo = photo;
		this.content = content;
		this.latitude = latitude;
		this.longitude = longitude;
		this.qId = qId;
		this.date = date;
		this.eventdate = eventdate;
		this.otherphoto = otherphoto;
		this.spot = spot;
		this.link = link;

	}
	/**
	 * Same as the one above without qId, which stays null.
	 */
	public ProjectObject(String title,String link, String video, String spot, String latitude, String longitude,
			String photo, String content, String date, String eventdate,String otherphoto) {
		super();
		this.title = title;
		this.video = video;
		this.photo = photo;
		this.content = content;
		this.latitude = latitude;
		this.longitude = longitude;
		this.date = date;
		this.eventdate = eventdate;
		this.otherphoto = otherphoto;
		this.spot = spot;
		this.link = link;

	}

	/**
	 * Like the previous one without otherphoto, which stays null, as do qId and id.
	 */
	public ProjectObject(String settitle,String setlink,String setvideo,String setspot,String setlatitude,
				String setlongitude,String setphoto,String setcontent,String setdate,String seteventdate){
			title=settitle;
			video=setvideo;
			photo=setphoto;
			content=setcontent;
			latitude=setlatitude;
			longitude=setlongitude;
			date=setdate;
			eventdate=seteventdate;
			spot=setspot;
			link=setlink;
	}
	/**
	 * The image argument is stored in photo; spot, coordinates and dates stay null.
	 */
	public ProjectObject(String title, String video, String image,
			String content, String link) {
		this.title = title;
		this.video = video;
		this.photo = image;
		this.content = content;
		this.link = link;
	}
	/**
	 * Sets id plus the same fields as the ten-string constructor; qId and otherphoto stay null.
	 */
	public ProjectObject(int setid, String settitle,String setlink,String setvideo,String setspot,String setlatitude,
			String setlongitude,String setphoto,String setcontent,String setdate,String seteventdate){
		title=settitle;
		video=setvideo;
		photo=setphoto;
		content=setcontent;
		latitude=setlatitude;
		longitude=setlongitude;
		date=setdate;
		eventdate=seteventdate;
		spot=setspot;
		link=setlink;
		id = setid;
	}
	/**
	 * Sets only title, photo and content.
	 */
	public ProjectObject(String title, String image, String content) {
		this.title = title;
		this.photo = image;
		this.content = content;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getqId() {
		return qId;
	}
	public void setqId(String qId) {
		this.qId = qId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getEventdate() {
		return eventdate;
	}
	public void setEventdate(String eventdate) {
		this.eventdate = eventdate;
	}
	public String getOtherphoto() {
		return otherphoto;
	}
	public void setOtherphoto(String otherphoto) {
		this.otherphoto = otherphoto;
	}
	public String getSpot() {
		return spot;
	}
	public void setSpot(String spot) {
		this.spot = spot;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
