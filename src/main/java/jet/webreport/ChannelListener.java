package jet.webreport;

/**
 * WebReport 事件监听器接口
 */
public interface ChannelListener {
}
