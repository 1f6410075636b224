// Stand-in for the outside Swing extension toolkit's share utilities: a read-only array.
package oracle.bali.share.collection;

public final class ImmutableArray {
    private final Object[] _items;

    private ImmutableArray(Object[] items) {
        _items = items.clone();
    }

    public static ImmutableArray getImmutableArray(Object[] items) {
        return new ImmutableArray(items);
    }

    public Object get(int index) {
        return _items[index];
    }

    public int size() {
        return _items.length;
    }
}
