/*
 * The factory is immutable. of starts with no subtypes, and each withSubtype returns a copy with
 * one more label and subtype pair kept at matching indices. create answers only for the exact base
 * class with no qualifier annotations and builds one adapter per subtype in registration order.
 * Reading peeks ahead for the label and then decodes from the real reader with the matching
 * adapter, while writing picks the adapter by the exact class of the value.
 */
package jp.soltara.tixpluslib.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi factory for a response base class whose subclass is chosen by an integer field of the
 * JSON object (e.g. "status": 0 → the error class, 1 → the success class). The whole object,
 * the label field included, is decoded by the chosen subclass's adapter.
 */
class CustomPolymorphicJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val labels: List<Int>,
    private val subtypes: List<Type>
) : JsonAdapter.Factory {

    fun withSubtype(subtype: Class<out T>, label: Int): CustomPolymorphicJsonAdapterFactory<T> {
        // Labels must be unique so that labels.indexOf maps each label to a single subtype.
        require(!labels.contains(label)) { "Labels must be unique." }
        return CustomPolymorphicJsonAdapterFactory(baseType, labelKey, labels + label, subtypes + subtype)
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Requests for subclasses, other types or annotated types return null and fall through to
        // other factories.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) {
            return null
        }
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        // nullSafe reads and writes JSON null without calling the adapter, which is why toJson can
        // use !!.
        return PolymorphicAdapter(labelKey, labels, subtypes, adapters).nullSafe()
    }

    private class PolymorphicAdapter(
        private val labelKey: String,
        private val labels: List<Int>,
        private val subtypes: List<Type>,
        private val adapters: List<JsonAdapter<Any>>
    ) : JsonAdapter<Any>() {
        private val labelKeyOptions = JsonReader.Options.of(labelKey)

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads ahead on a copy, so the original reader still stands at the start of
            // the object for the subtype adapter.
            val peeked = reader.peekJson()
            // This affects only the peeking copy, so unknown fields there never fail the label
            // search.
            peeked.setFailOnUnknown(false)
            val index = peeked.use { labelIndex(it) }
            return adapters[index].fromJson(reader)
        }

        /**
         * Walks the fields in order until it reaches the label. For {"x":{...},"status":1} the
         * nested object is skipped whole, and 1 is then mapped to its index. A label that is not
         * an integer makes nextInt throw, and a label that is missing or unknown throws
         * JsonDataException.
         */
        private fun labelIndex(reader: JsonReader): Int {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.selectName(labelKeyOptions) == -1) {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                val label = reader.nextInt()
                val index = labels.indexOf(label)
                if (index == -1) {
                    throw JsonDataException("Expected one of $labels for key '$labelKey' but found $label")
                }
                return index
            }
            throw JsonDataException("Missing label for $labelKey")
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Matching is by exact class, so an instance of a subclass of a registered subtype is
            // not found and fails the require.
            val index = subtypes.indexOf(value!!.javaClass)
            require(index != -1) { "Expected one of $subtypes but found $value" }
            adapters[index].toJson(writer, value)
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String): CustomPolymorphicJsonAdapterFactory<T> {
            return CustomPolymorphicJsonAdapterFactory(baseType, labelKey, emptyList(), emptyList())
        }
    }
}
