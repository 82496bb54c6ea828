/*
 * Holds one history record, with Gson mapping the JSON key "_id" to id.
 */
package turbo.wizi.adapter;

import com.google.gson.annotations.SerializedName;

public class Historyinfo {
	@SerializedName("_id")
	public String id;
	@SerializedName("type")
	public String type;
	@SerializedName("date")
	public String date;
	@SerializedName("data")
	public String data;
}
