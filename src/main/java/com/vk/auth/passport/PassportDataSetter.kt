/*
 * Each passport data value received replaces the one stored on the model.
 */
package com.vk.auth.passport

private class PassportDataSetter(private val model: PassportModel) : (VkPassportContract.PassportData) -> Unit {
    override fun invoke(it: VkPassportContract.PassportData) {
        model.passportData = it
    }
}
