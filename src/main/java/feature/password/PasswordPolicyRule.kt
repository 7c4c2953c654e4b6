/*
 * Checks a typed password against one backend regex rule and returns a copy that records the
 * result.
 */
package feature.password

import app1001.common.domain.model.login.PasswordRegexRule

/** One password rule of the backend ([rule]) and whether the typed password meets it. */
public data class PasswordPolicyRule(
    val rule: PasswordRegexRule,
    val isValid: Boolean,
) {
    /** Whether [password] meets the rule; the rule's flags may ask for case-insensitive or multiline matching. */
    public fun check(password: String): PasswordPolicyRule {
        // Only the 'i' and 'm' flags are mapped; any other flag letter is ignored.
        val options = buildSet {
            if (rule.flags.contains('i')) add(RegexOption.IGNORE_CASE)
            if (rule.flags.contains('m')) add(RegexOption.MULTILINE)
        }
        // A pattern that fails to compile counts as not met. A match anywhere passes, so "[0-9]"
        // passes "ab1".
        val valid = runCatching { Regex(rule.regex, options).containsMatchIn(password) }.getOrDefault(false)
        return copy(isValid = valid)
    }
}
