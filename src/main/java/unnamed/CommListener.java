/*
 * Callbacks a communication layer uses to report that it has started or has failed; each failure
 * kind in CommError carries the message id a listener shows for it.
 */
package unnamed;

import com.selletra.z41.R;

public interface CommListener {

	public enum CommError {

		UNDEFINED(R.string.COMM_ERROR_MSG_UNDEFINED),
		OFFLINE(R.string.COMM_ERROR_MSG_OFFILNE),
		TIMEOUT(R.string.COMM_ERROR_MSG_TIMEOUT),
		Z41_VERSION(R.string.COMM_ERROR_MSG_Z41_VERSION),
		CONNECTION_ERROR(R.string.COMM_ERROR_MSG_CONNECTION_ERROR),
		/**
		 * Shares CONNECTION_ERROR's message id, so only the constant, not the text, tells a LAN
		 * failure apart from a general one.
		 */
		CONNECTION_ERROR_LAN(R.string.COMM_ERROR_MSG_CONNECTION_ERROR),
		UNREACHABLE(R.string.COMM_ERROR_MSG_UNREACHABLE),
		PAIRING_ERROR(R.string.PAIRING_ALERT_NAME),
		PAIRING_BAD_CODE(R.string.PAIRING_ALERT_ERROR),
		PAIRING_EXPIRED(R.string.PAIRING_ALERT_ERROR_EXPIRED);
		
		private final int errorMessageId;
		
		private CommError(int errorMessageId) {
			this.errorMessageId = errorMessageId; 
		}
		
		public int getErrorMessageId() {
			return errorMessageId;
		}
	}
	
	public void notifyCommInit();
	public void notifyCommError(CommError error);

}
