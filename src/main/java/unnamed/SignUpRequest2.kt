package unnamed

data class SignUpRequest2(val username: String, val password: String, val accountCode: String?) {
    /**
     * The text uses the name SignUpRequest and lists all three fields.
     */
    override fun toString(): String {
        return "SignUpRequest(username=$username, password=$password, accountCode=$accountCode)"
    }
}
