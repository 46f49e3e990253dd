/*
 * Holds one queued message as a value record: its id, optional customer, name, phone, text,
 * status, and creation and sending times. equals and hashCode cover all eight fields, so two items
 * are equal only when every field matches. toString lists the fields in declaration order.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MessageQueueItem {
	public final long messageId;
	/**
	 * Nullable. A null id compares equal only to another null, and hashes as 0.
	 */
	public final Long customerId;
	public final String customerName;
	public final String phone;
	public final String text;
	public final String status;
	public final long createdAt;
	public final long sentAt;

	public MessageQueueItem(
			long messageId,
			Long customerId,
			String customerName,
			String phone,
			String text,
			String status,
			long createdAt,
			long sentAt) {
		this.messageId = messageId;
		this.customerId = customerId;
		this.customerName = customerName;
		this.phone = phone;
		this.text = text;
		this.status = status;
		this.createdAt = createdAt;
		this.sentAt = sentAt;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MessageQueueItem)) {
			return false;
		}
		MessageQueueItem other = (MessageQueueItem) obj;
		// Primitive fields are compared directly. Reference fields use Intrinsics.areEqual, which
		// treats two nulls as equal.
		if (this.messageId != other.messageId) {
			return false;
		}
		if (!Intrinsics.areEqual(this.customerId, other.customerId)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.customerName, other.customerName)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.phone, other.phone)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.text, other.text)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.status, other.status)) {
			return false;
		}
		if (this.createdAt != other.createdAt) {
			return false;
		}
		return this.sentAt == other.sentAt;
	}

	@Override
	public final int hashCode() {
		// The hash starts from messageId and folds in customerId and customerName with a
		// multiplier of 31, using 0 for null. The HashUtils helpers then fold in phone, text,
		// status and createdAt, each passed the same multiplier. sentAt's hash is added last.
		int hash = (((Long.hashCode(this.messageId) * 31) + (this.customerId == null ? 0 : this.customerId.hashCode())) * 31) + (this.customerName == null ? 0 : this.customerName.hashCode());
		return Long.hashCode(this.sentAt) + app.util.HashUtils.hashStepLong(this.createdAt, app.util.HashUtils.hashStep(app.util.HashUtils.hashStep(app.util.HashUtils.hashStep(hash * 31, 31, this.phone), 31, this.text), 31, this.status), 31);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("MessageQueueItem(id=");
		sb.append(this.messageId);
		sb.append(", customerId=");
		sb.append(this.customerId);
		// Each appendFields call writes two label-and-value pairs, keeping the same field order as
		// equals.
		app.util.HashUtils.appendFields(sb, ", customerName=", this.customerName, ", phone=", this.phone);
		app.util.HashUtils.appendFields(sb, ", text=", this.text, ", status=", this.status);
		sb.append(", createdAt=");
		sb.append(this.createdAt);
		sb.append(", sentAt=");
		sb.append(this.sentAt);
		sb.append(")");
		return sb.toString();
	}
}
