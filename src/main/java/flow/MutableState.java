package flow;

public final class MutableState {
    public volatile Object value;
}
