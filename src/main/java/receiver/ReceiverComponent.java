package receiver;

/**
 * Entry point an activity component serves (a Hilt component builder entry point); no members.
 */
public interface ReceiverComponent {
}
