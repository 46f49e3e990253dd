// Stands for kotlinx.coroutines.channels.ReceiveChannel (the channel a suspended emitAll reads).
package b6;

public interface t extends kotlinx.coroutines.channels.ReceiveChannel {
}
