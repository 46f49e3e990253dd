// Stands for kotlinx.coroutines.channels.ChannelIterator (the iterator a suspended emitAll keeps).
package b6;

public interface a_2 extends kotlinx.coroutines.channels.ChannelIterator {
}
