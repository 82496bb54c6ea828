/*
 * Immutable holder for three strings describing a time zone, an id, a display name and a time
 * text, set once in the constructor and read back through getters.
 */
package turbo.timezone;

public class TimeZoneModel {
	private final String strTimeZoneId;
	private final String strTimeZoneName;
	private final String strTimeZoneTime;
	
	public TimeZoneModel(String strTimeZoneId, String strTimeZoneName, String strTimeZoneTime) {
		this.strTimeZoneId = strTimeZoneId;
		this.strTimeZoneName = strTimeZoneName;
		this.strTimeZoneTime = strTimeZoneTime;
	}
	
	public String getTimeZoneName() {
		return strTimeZoneName;
	}
	
	public String getTimeZoneId() {
		return strTimeZoneId;
	}
	
	public String getTimeZoneTime() {
		return strTimeZoneTime;
	}
	
}
