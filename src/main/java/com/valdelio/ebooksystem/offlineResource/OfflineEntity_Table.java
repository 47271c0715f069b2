/*
 * Gives typed DBFlow column properties for OfflineEntity, one for each persisted field, so queries
 * can name columns without raw strings. OfflineResourceManager builds its where and orderBy
 * clauses from these constants. getProperty and PROPERTY_CONVERTER map a column name back to its
 * property, and the name is quoted the same way before matching.
 */
package com.valdelio.ebooksystem.offlineResource;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OfflineEntity_Table {
  /**
   * A new array is built on each call. The order follows the entity's columns as listed here, with
   * form_type first.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{form_type,auto_id,user_id,lesson_id,lesson_name,lesson_index,icon_url,group_id,group_name,group_url,section_id,section_name,selected,media_id,media_type,media_status,media_name,media_request_url,media_download_url,audio_url,media_duration,local_path,local_size,remote_size,create_time,update_time};
  }

  public static final Property<String> form_type = new Property<>(OfflineEntity.class, "form_type");

  /**
   * Properties for int and long columns use IntProperty and LongProperty, so numeric comparisons
   * and ordering take primitive values.
   */
  public static final IntProperty auto_id = new IntProperty(OfflineEntity.class, "auto_id");

  /**
   * OfflineResourceManager filters every query on this column to keep each user's rows apart.
   */
  public static final Property<String> user_id = new Property<>(OfflineEntity.class, "user_id");

  public static final Property<String> lesson_id = new Property<>(OfflineEntity.class, "lesson_id");

  public static final Property<String> lesson_name = new Property<>(OfflineEntity.class, "lesson_name");

  public static final IntProperty lesson_index = new IntProperty(OfflineEntity.class, "lesson_index");

  public static final Property<String> icon_url = new Property<>(OfflineEntity.class, "icon_url");

  public static final Property<String> group_id = new Property<>(OfflineEntity.class, "group_id");

  public static final Property<String> group_name = new Property<>(OfflineEntity.class, "group_name");

  public static final Property<String> group_url = new Property<>(OfflineEntity.class, "group_url");

  public static final Property<String> section_id = new Property<>(OfflineEntity.class, "section_id");

  public static final Property<String> section_name = new Property<>(OfflineEntity.class, "section_name");

  /**
   * The boolean value is stored using DBFlow's usual boolean mapping.
   */
  public static final Property<Boolean> selected = new Property<>(OfflineEntity.class, "selected");

  public static final Property<String> media_id = new Property<>(OfflineEntity.class, "media_id");

  /**
   * Holds enum values; the stored form comes from DBFlow's enum handling, so renaming a Type
   * constant changes which rows match.
   */
  public static final Property<OfflineEntity.Type> media_type = new Property<>(OfflineEntity.class, "media_type");

  /**
   * Holds the last saved status, not the one getStatus reconciles, so queries on this column can
   * disagree with what an entity reports once loaded.
   */
  public static final Property<OfflineEntity.Status> media_status = new Property<>(OfflineEntity.class, "media_status");

  public static final Property<String> media_name = new Property<>(OfflineEntity.class, "media_name");

  public static final Property<String> media_request_url = new Property<>(OfflineEntity.class, "media_request_url");

  public static final Property<String> media_download_url = new Property<>(OfflineEntity.class, "media_download_url");

  public static final Property<String> audio_url = new Property<>(OfflineEntity.class, "audio_url");

  public static final Property<String> media_duration = new Property<>(OfflineEntity.class, "media_duration");

  public static final Property<String> local_path = new Property<>(OfflineEntity.class, "local_path");

  public static final LongProperty local_size = new LongProperty(OfflineEntity.class, "local_size");

  public static final LongProperty remote_size = new LongProperty(OfflineEntity.class, "remote_size");

  /**
   * create_time and update_time hold millisecond times taken from Date.getTime on the entity.
   */
  public static final LongProperty create_time = new LongProperty(OfflineEntity.class, "create_time");

  public static final LongProperty update_time = new LongProperty(OfflineEntity.class, "update_time");

  /**
   * Lets a content provider turn a column name into its property; unknown names throw, just as
   * getProperty does.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // The name is passed through quoteIfNeeded before matching, so the backtick-quoted case labels
    // match "group_id" and "`group_id`" alike.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`form_type`": {
        return form_type;
      }
      case "`auto_id`": {
        return auto_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`lesson_id`": {
        return lesson_id;
      }
      case "`lesson_name`": {
        return lesson_name;
      }
      case "`lesson_index`": {
        return lesson_index;
      }
      case "`icon_url`": {
        return icon_url;
      }
      case "`group_id`": {
        return group_id;
      }
      case "`group_name`": {
        return group_name;
      }
      case "`group_url`": {
        return group_url;
      }
      case "`section_id`": {
        return section_id;
      }
      case "`section_name`": {
        return section_name;
      }
      case "`selected`": {
        return selected;
      }
      case "`media_id`": {
        return media_id;
      }
      case "`media_type`": {
        return media_type;
      }
      case "`media_status`": {
        return media_status;
      }
      case "`media_name`": {
        return media_name;
      }
      case "`media_request_url`": {
        return media_request_url;
      }
      case "`media_download_url`": {
        return media_download_url;
      }
      case "`audio_url`": {
        return audio_url;
      }
      case "`media_duration`": {
        return media_duration;
      }
      case "`local_path`": {
        return local_path;
      }
      case "`local_size`": {
        return local_size;
      }
      case "`remote_size`": {
        return remote_size;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`update_time`": {
        return update_time;
      }
      // Any name not listed, including a column of a different table, ends here instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
