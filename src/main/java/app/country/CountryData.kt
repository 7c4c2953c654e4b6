/*
 * Value holder for a country entry. equals and hashCode both use only countryCode and code, so two
 * entries that differ only in name are equal and hash alike.
 */
package app.country

class CountryData(
        val countryCode: String,
        val code: String,
        val name: String,
)
{
	// Equality ignores the display name
	override fun equals(other: Any?): Boolean
	{
		if (other is CountryData)
		{
			return this.countryCode == other.countryCode && this.code == other.code
		}
		return false
	}

	override fun hashCode(): Int
	{
		var result = countryCode.hashCode()
		result = 31 * result + code.hashCode()
		return result
	}

	override fun toString(): String
	{
		return "CountryData(countryCode=$countryCode, code=$code, name=$name)"
	}
}
