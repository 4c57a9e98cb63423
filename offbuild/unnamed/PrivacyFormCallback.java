/*
 * Handles a consent form result by kind. Kind 0 reports any error's message through MessageBuilder
 * against the AppSettings target and ignores success. Other kinds forward the error, which may be
 * null, to a FormResultListener.
 */
package unnamed;

public final class PrivacyFormCallback {
	public final int kind;
	public final Object target;

	public PrivacyFormCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public final void handleResult(ConsentFormError error) {
		switch (kind) {
			case 0: {
				AppSettings settings = (AppSettings) target;
				if (error != null) {
					MessageBuilder.report(settings, "privacy form show error " + error.message);
				}
				break;
			}
			default: {
				FormResultListener callback = (FormResultListener) target;
				callback.onResult(error);
				break;
			}
		}
	}
}
