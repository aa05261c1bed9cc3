/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import jet.webreport.ActionResult;

/** The result of an action: an error, or a channel id with data or a file name. */
class Result implements ActionResult {
	int errorCode, resultType = TYPE_INFO;
	String errorMessage, channelID, resultFile;
	byte[] resultData;

	static Result ok(String channel) {
		Result r = new Result();
		r.channelID = channel;
		return r;
	}

	static Result error(String message) {
		Result r = new Result();
		r.errorCode = 1;
		r.errorMessage = message;
		return r;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getChannelID() {
		return channelID;
	}

	public int getResultType() {
		return resultType;
	}

	public byte[] getResultData() {
		return resultData;
	}

	public String getResultFile() {
		return resultFile;
	}

	public Object getResultByKey(String key) {
		return null;
	}
}
