// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableEntity).
package me.yokeyword.indexablerv;

/**
 * An entity grouped by the first letter of {@link #getFieldIndexBy()}.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
