/*
 * Runs the real inference end to end: one test checks the predicted answer against its paragraph,
 * and the other captures what main prints.
 */
package com.ralmelor.appian.appianbertqa;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class HuggingFaceQaInferenceTest {

    @Test
    public void predictAnswersFromTheParagraph() throws Exception {
        String question = "What is product Name?";
        String paragraph = "Hello Good Morning!!, This is Alice from the ACAC bank . I would like to provide insight on Credit Card Product. We different schemes of credit card products like " +
                "Gold , Silver, Bronze. We special Offer for you , where the for each purchase in first 30 days , you can enjoy the cashback of 50% on the each transaction amount." +
                " If you are not interested you can de-activate the card after 30 days. Until then you can enjoy the offer.";
        for (String word : HuggingFaceQaInference.predict(paragraph, question).split(" ")) {
            // Each space-separated answer word must occur as a substring of the lowercased
            // paragraph, since the translator lowercases its input before rebuilding the answer.
            assertTrue(word, paragraph.toLowerCase().contains(word));
        }
    }

    @Test
    public void mainPrintsTheAnswer() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            HuggingFaceQaInference.main(new String[0]);
        } finally {
            // Restoring the original stream in finally keeps later output visible even if main
            // throws.
            System.setOut(out);
        }
        // Only the ending is checked, so main may print other lines before the answer.
        assertTrue(captured.toString().endsWith(
                "bitten was python . python is programming" + System.lineSeparator()));
    }
}
