/*
 * One-shot thread that encodes a single payload as UTF-8 and sends it through the owner's socket
 * to the server address and port. A failure is printed and not retried.
 */
package com.quaveto.goodmonight.ui.chat;

import java.net.DatagramPacket;

class UdpSendThread extends Thread {

    final UdpReceiverThread owner;

    private final String payload;

    UdpSendThread(UdpReceiverThread udpReceiverThread, String str) {
        owner = udpReceiverThread;
        payload = str;
    }

    @Override
    public void run() {
        super.run();

        try {
            byte[] requestData = payload.getBytes("UTF-8");
            DatagramPacket requestPacket = new DatagramPacket(requestData, requestData.length, owner.serverAddress, owner.manager.serverPort);

            owner.socket.send(requestPacket);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
